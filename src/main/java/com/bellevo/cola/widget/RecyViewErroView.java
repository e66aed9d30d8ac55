/*
 * Shows an error or empty-state placeholder by inflating an image-and-text layout into itself;
 * setType picks the image from a code.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevo.cola.R;

public class RecyViewErroView extends RelativeLayout {

   /**
    * The codes setType accepts; any other value leaves the current image unchanged.
    */
   public static int CODE_NETERRO = 0;
    public static int CODE_NODATA = 1;


    ImageView mimage;
    TextView mtext;

    public RecyViewErroView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public RecyViewErroView(Context context) {
        super(context);
        initview(context);
    }
    private void initview(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_view_erro, this);
        mimage = findViewById(R.id.image_show);
        mtext = findViewById(R.id.text_erro);

    }


    public void setType(int code) {
        if(code == CODE_NODATA){
            mimage.setImageResource(R.mipmap.icon_nodata);
        }else if(code == CODE_NETERRO){
            mimage.setImageResource(R.mipmap.icon_nonet);
        }
    }

    /**
     * Returns the id of the text view in the inflated layout, read from the view found in
     * initview.
     */
    public int getTextId() {
        return  mtext.getId();
    }
}
