/*
 * Builds the pinned-message view that the IM group-stick plugin shows for a vote message,
 * registered as an IGroupStickViewProvider service. getStickView passes the raw message to
 * getParams, which turns the query string of the first element's data-href attribute into a map.
 * It needs a voteId, a title and a positive sender id from parseUid before it inflates the layout,
 * and it shortens the title with getVoteTitle. The sender's nickname and avatar are filled in
 * later: the user lookup runs on an IO thread and the views are set on the main thread. If any
 * required value is missing, the method returns null.
 */
package com.nd.sdp.android.ndvote.external;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickViewProvider;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群组置顶插件
 *
 */
@Keep
@Service(IGroupStickViewProvider.class)
public class VoteGroupStickViewManager implements IGroupStickViewProvider {

    @Override
    public String getBizCode() {
        return "com.nd.social.component.ndvote";
    }

    @Override
    public String getBizName(Context context) {
        // A null context yields an empty name instead of an exception.
        return context == null ? "" : context.getString(R.string.ndvote_im_group_stick_biz_name);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isDefaultEnabled() {
        return true;
    }

    @NonNull
    @Override
    public View getStickView(@NonNull Context context, @NonNull String senderUri, @NonNull String rawMessage) {
        View view = null;
        Map<String, String> map = getParams(rawMessage);
        String id = map.get("voteId");
        String title = map.get("title");
        final long uid = parseUid(senderUri);
        // uid > 0 also rejects a sender URI that failed to parse, because parseUid returns 0 in
        // that case.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title) && uid > 0) {
            // Inflated without a parent, so the caller decides where the view is attached.
            view = LayoutInflater.from(context).inflate(R.layout.ndvote_vote_im_group_stick, null, false);
            TextView voteTitle = (TextView) view.findViewById(R.id.vote_title);
            final TextView textView = (TextView) view.findViewById(R.id.user_name);
            final ImageView imageView = (ImageView) view.findViewById(R.id.user_photo);
            voteTitle.setText(getVoteTitle(title));

            Observable.create(new Observable.OnSubscribe<VoteUser>() {
                @Override
                public void call(Subscriber<? super VoteUser> subscriber) {
                    try {
                        // Runs on Schedulers.io(); a DaoException goes to onError and reaches the
                        // empty error action below.
                        VoteUser voteUser = VoteUserDao.getUser(uid);
                        subscriber.onNext(voteUser);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VoteUser>() {
                @Override
                public void call(VoteUser voteUser) {
                    // A null user leaves both the name and the avatar as the layout sets them.
                    if (voteUser != null) {
                        try {
                            // NoClassDefFoundError is caught so the nickname is still set when the
                            // avatar service's classes are absent at runtime.
                            ContentServiceAvatarManager.displayAvatar(uid, imageView);
                        } catch (NoClassDefFoundError e) {
                            //if contentservice is nousing not display avatar
                        }
                        textView.setText(voteUser.getNickname());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // If the lookup fails, the name and avatar are left as the layout sets them.
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Titles longer than five characters keep the first five and gain "...", so "Annual budget"
     * becomes "Annua..."; null becomes "" and short titles are returned unchanged.
     */
    public static String getVoteTitle(String title) {
        if (title == null) {
            title = "";
        } else if (title.length() > 5) {
            title = title.substring(0, 5) + "...";
        }
        return title;
    }

    /**
     * Any parse failure, such as a non-numeric URI, yields 0; a negative number parses as-is and
     * is then rejected by the uid > 0 check in getStickView.
     */
    private long parseUid(String senderUri) {
        long uid = 0;
        try {
            uid = Long.parseLong(senderUri);
        } catch (Exception e) {

        }
        return uid;
    }

    public static Map<String, String> getParams(String rawMessage) {
        Map<String, String> map = new HashMap<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE 与实体展开，防止外部实体注入；解析器不支持时忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        factory.setExpandEntityReferences(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the message into bytes.
            InputStream stream = new ByteArrayInputStream(rawMessage.getBytes());
            Document document = builder.parse(stream);
            // Only the document's first child is read; its data-href attribute holds a URI whose
            // query carries the vote parameters.
            Node node = document.getFirstChild();
            NamedNodeMap attributes = node.getAttributes();
            if (attributes != null) {
                Node item = attributes.getNamedItem("data-href");
                if (item != null) {
                    String textContent = item.getTextContent();
                    URI uri = new URI(textContent);
                    String query = uri.getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        String[] queryParams = query.split("&");
                        if (queryParams != null) {
                            for (String param : queryParams) {
                                // A pair is kept only if it splits into exactly two parts:
                                // "voteId=12" is stored, but "flag", "a=" and "a=b=c" are dropped.
                                // When a key repeats, the last value wins.
                                String[] split = param.split("=");
                                if (split != null && split.length == 2) {
                                    map.put(split[0], split[1]);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // After any parse, attribute or URI failure, the map holds only what was collected so far
        // and may be empty; a null rawMessage also lands in the catch block.
        return map;
    }

}
