// Stand-in for the EasyFlipView library, which no registry here serves: of its two children, back and front,
// it shows the front, and flipTheView() the other.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(GONE);
    }

    public void flipTheView() {
        for (int i = 0; i < 2; i++) {
            View side = getChildAt(i);
            side.setVisibility(side.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }
}
