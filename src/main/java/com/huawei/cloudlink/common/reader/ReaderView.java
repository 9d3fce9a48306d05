package com.huawei.cloudlink.common.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page at a time, fitted and centred in this view, and hands each page's bitmap to
 * the listeners. A size change renders the page again at the new size.
 */
public class ReaderView extends ViewGroup {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<ReaderListener> listeners = new ArrayList<>();

    private ReaderAdapter adapter;

    private PageView pageView;

    private int currentPage = -1;

    private boolean pageShown = false;

    public ReaderView(Context context) {
        super(context);
    }

    public void addReaderListener(ReaderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeReaderListener(ReaderListener listener) {
        listeners.remove(listener);
    }

    public void setAdapter(ReaderAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pageView = null;
        currentPage = -1;
    }

    /**
     * Shows the page at index; an index outside the adapter is ignored.
     */
    public void setDisplayView(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        if (pageView != null) {
            removeView(pageView);
        }
        currentPage = index;
        pageShown = false;
        pageView = adapter.getView(this);
        addView(pageView);
        refresh();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Renders the current page again at this view's size; waits for a size when there is none.
     */
    public void refresh() {
        if (pageView == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (ReaderListener listener : new ArrayList<>(listeners)) {
            listener.onReaderStart();
        }
        pageShown = true;
        pageView.showPage(currentPage, getWidth(), getHeight());
    }

    /**
     * The shown page's bitmap, from the UI thread or the page's cache thread.
     */
    public void setCacheBitmap(final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ReaderListener listener : new ArrayList<>(listeners)) {
                    listener.onReaderStop(bitmap);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Inside a layout pass: render once it is over.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // A PageView measures to its page's fitted size, known once showPage ran.
        if (pageView != null && pageShown) {
            pageView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (pageView != null && pageShown) {
            int width = pageView.getMeasuredWidth();
            int height = pageView.getMeasuredHeight();
            int x = (right - left - width) / 2;
            int y = (bottom - top - height) / 2;
            pageView.layout(x, y, x + width, y + height);
        }
    }
}
