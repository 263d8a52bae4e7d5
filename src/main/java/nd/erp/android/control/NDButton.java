/*
 * A custom clickable button that lays out an icon and a text label side by side, centered. Shadow
 * settings come from XML attributes, from field defaults, or from setTextShadowLayer afterwards.
 * Both child views are created in initControl, so every public setter needs a constructor to have
 * run first. The setters pass their values straight to the icon or the label.
 */
package nd.erp.android.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.library.R;

public class NDButton extends LinearLayout {

    private float gap = 0;
    public NDButton(Context context) {
        super(context);
        initControl();
    }

    public NDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shadow values must be read before initControl runs, because initControl applies them
        // to the label as soon as it creates it. A missing shadowColor falls back to -1, which as
        // an ARGB int is opaque white, the same as the field default.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NDButton);
        iconResID =arr.getResourceId(R.styleable.NDButton_erp_icon,-1);
        shadowColor=arr.getColor(R.styleable.NDButton_erp_shadowColor,-1);
        shadowDx=arr.getDimension(R.styleable.NDButton_erp_shadowDx,0);
        shadowDy=arr.getDimension(R.styleable.NDButton_erp_shadowDy,0);
        shadowRadius=arr.getDimension(R.styleable.NDButton_erp_shadowRadius,0);
        arr.recycle();

        initControl();
        // -1 is the getResourceId default, so the icon is set only when the attribute is present.
        // This must follow initControl, which creates the icon view.
        if(iconResID!=-1) icon.setImageResource(iconResID);
    }

    private void initControl(){
        this.setClickable(true);
        this.setFocusable(true);
        this.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        icon = new ImageView(getContext());
        icon.setLayoutParams(layoutParams);
        addView(icon);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        txt = new TextView(getContext());
        txt.setLayoutParams(layoutParams);
        // With the default radius of 0, no shadow is drawn.
        txt.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);
        addView(txt);
    }

    public void setIconLayoutParams(LinearLayout.LayoutParams layoutParams){
        icon.setLayoutParams(layoutParams);
    }
    public void setTextLayoutParams(LinearLayout.LayoutParams layoutParams){
        txt.setLayoutParams(layoutParams);
    }
    public void setTextShadowLayer(float radius, float dx, float dy, int color){
        txt.setShadowLayer(radius,dx,dy,color);
    }
    public void setTextColor(int color){
        txt.setTextColor(color);
    }
    public void setTextColor(ColorStateList color){
        txt.setTextColor(color);
    }
    public void setTextSize(float size){
        txt.setTextSize(size);
    }
    public void setIconResID(int resID){
        iconResID=resID;
        icon.setImageResource(resID);
    }
    public void setText(String text){
        txt.setText(text);
    }
    public void setGap(float gap){
        // The float is truncated to whole pixels (7.8 becomes 7) and used as the label's left
        // padding. Its top, right and bottom padding are reset to 0.
        this.txt.setPadding((int)gap,0,0,0);
    }
    private ImageView icon;
    private int iconResID = -1;
    private int textColor = Color.WHITE;
    private int textSize = 15;
    private String text = "";
    private int shadowColor = Color.WHITE;
    private float shadowDx = 0;
    private float shadowDy = 0;
    private float shadowRadius = 0;
    private TextView txt;

}
