/*
 * Shows a read-only detail dialog for one file model with its name and extension, labels, upload
 * date, size and version number, and closes it from the OK button.
 */
package com.nd.cloudoffice.enterprise.file.pop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PreviewDetailDialog extends AlertDialog implements View.OnClickListener{

    private EnterPriseListModel mModel;

    /**
     * The model is read only in onCreate, so it must hold its values before the dialog is first
     * shown.
     */
    public PreviewDetailDialog(@NonNull Context context, EnterPriseListModel m) {
        super(context);
        mModel = m;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enterprise_viewer_detail, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView tag = (TextView) view.findViewById(R.id.tv_tag);
        TextView uploadTime = (TextView) view.findViewById(R.id.tv_upload_time);
        TextView size = (TextView) view.findViewById(R.id.tv_size);
        TextView version = (TextView) view.findViewById(R.id.tv_version);
        TextView ok = (TextView) view.findViewById(R.id.btn_ok);
        // Name and extension are joined with nothing in between.
        name.setText(String.format("%s%s", mModel.getName(), mModel.getExt()));
        List<LableModel> labels = mModel.getLabels();
        // A null or empty label list hides the whole parent row of the tag text, not just the
        // text; otherwise label names are joined by single spaces, so labels A and B show as "A
        // B".
        if (labels == null || labels.size() == 0) {
            ((View)tag.getParent()).setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            for (LableModel labelModel : labels) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(labelModel.getLabName());
            }
            tag.setText(builder.toString());
        }
        // The pattern prints month and day without leading zeros and formats with the device's
        // default locale.
        uploadTime.setText(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(mModel.getAddTime()));
        // The total size is cast to long before SizeUtil.getPrintSize turns it into display text.
        size.setText(SizeUtil.getPrintSize((long) mModel.getTotalSize()));
        version.setText(String.valueOf(mModel.getVersionNo()));
        ok.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
