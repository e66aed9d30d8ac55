// Stand-in for LRecyclerView's ILoadMoreFooter (com.github.jdsjlzx): the footer states a load-more footer shows.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface ILoadMoreFooter {
    void onReset();

    void onLoading();

    void onComplete();

    void onNoMore();

    View getFootView();
}
