// Stand-in for EmptyLayout (name.quanke.app.libs.emptylayout): a frame that lays a loading view over its content.
package name.quanke.app.libs.emptylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EmptyLayout extends FrameLayout {
    private View mLoadingView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingView(View loadingView) {
        if (mLoadingView != null) {
            removeView(mLoadingView);
        }
        mLoadingView = loadingView;
        if (loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows this layout with the loading view on top of its content.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.bringToFront();
        }
    }

    /**
     * Takes the loading view away; the content children stay.
     */
    public void hide() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }
}
