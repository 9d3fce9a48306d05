/*
 * Shows one document page as a bitmap scaled to fit its container, and can overlay a sharper
 * partial render of the visible region when the page is zoomed. showPage computes the fit size and
 * starts an AsyncTask that renders the whole page. updatePartial either renders the on-screen clip
 * at the zoomed size or re-delivers the full bitmap. Each finished bitmap, and sometimes a
 * drawing-cache snapshot of the reader, is handed to the ReaderView through deliverBitmap, but
 * only while that view's current page is this one. Detaching cancels the tasks and recycles the
 * page bitmap; re-attaching reloads it.
 */
package com.huawei.cloudlink.common.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.cloudlink.commonmodule.util.SystemInfoUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * the views for showing all page's content and handle partial pages
 */
public class PageView extends ViewGroup {
    /**
     * Created on the constructing thread; requestDrawingCache posts its snapshot work through it.
     */
    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    private PageReader pageProvider;

    private ReaderView readerView;

    private int pageIndex;

    private Context context;

    /**
     * At most one partial render and one full-page render are in flight; starting a new one
     * cancels the previous one.
     */
    private AsyncTask<Void, Void, Bitmap> partialTask;

    private AsyncTask<Void, Void, Bitmap> pageTask;

    private ImageView pageImage;

    private ImageView partialImage;

    /**
     * The full-page bitmap currently shown by pageImage. It is recycled when replaced or on
     * detach.
     */
    private Bitmap bitmap;

    /**
     * The size of the area the page is fitted into. It is overwritten with the document view's
     * size on partial updates.
     */
    private Point containerSize;

    private Point layoutSize;

    /**
     * The view's bounds at the last partial load. hasMoved compares the current bounds against
     * them.
     */
    private Rect viewRect;

    /**
     * The visible part of the view in the view's own coordinates, where the partial image is laid
     * out. lastClipRect is the clip whose render is currently displayed.
     */
    private Rect clipRect;

    private Rect lastClipRect;

    /**
     * The page size scaled to fit containerSize. It stays null until showPage runs, and onMeasure
     * reads it directly.
     */
    private Point fitSize;

    /**
     * A single worker thread used by cacheBitmapAsync. It is shut down and nulled on detach and
     * recreated lazily.
     */
    private ExecutorService executor;

    /**
     * Lets only one of the queued snapshot runnables actually capture the reader's drawing cache.
     */
    private boolean cacheRequested = false;

    /**
     * constructor method
     *
     * @param context      the context
     * @param pageProvider the pageProvider
     * @param readerView   the readerView
     */
    public PageView(Context context, PageReader pageProvider, ReaderView readerView) {
        super(context);
        this.context = context;
        this.pageProvider = pageProvider;
        this.readerView = readerView;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pageTask != null) {
            pageTask.cancel(true);
            pageTask = null;
        }
        if (partialTask != null) {
            partialTask.cancel(true);
            partialTask = null;
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        executor = null;
        // The image is cleared before recycling so that the ImageView never draws a recycled
        // bitmap.
        if (pageImage != null) {
            pageImage.setImageBitmap(null);
        }
        recycleBitmap(bitmap);
        bitmap = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads only if detach dropped the bitmap and showPage has already set a fit size.
        if (fitSize != null && bitmap == null && pageTask == null) {
            loadPageBitmap(fitSize.x, fitSize.y);
        }
    }

    /**
     * show all page
     *
     * @param pageIndex the page index
     * @param width     the width
     * @param height    the height
     */
    public void showPage(int pageIndex, int width, int height) {
        if (pageImage == null) {
            pageImage = new ImageView(context);
            addView(pageImage);
        }
        this.pageIndex = pageIndex;

        float pageWidth = pageProvider.getPageWidth(pageIndex);
        float pageHeight = pageProvider.getPageHeight(pageIndex);
        // The smaller scale keeps the whole page inside the container. For example, a 600×800 page
        // in 1080×1920 gives min(1.8, 2.4) = 1.8, so fitSize is 1080×1440.
        float ratio = Math.min(width / pageWidth, height / pageHeight);
        containerSize = new Point(width, height);
        fitSize = new Point((int) (pageWidth * ratio), (int) (pageHeight * ratio));
        loadPageBitmap(fitSize.x, fitSize.y);

        requestLayout();
    }

    /**
     * update partial
     *
     * @param width         the width
     * @param height        the height
     * @param documentView2 the documentView2
     */
    public void updatePartial(int width, int height, ViewGroup documentView2) {
        if (width > 0 && height > 0 && fitSize != null) {
            // A size other than fitSize means the page is zoomed, so only the visible part is
            // re-rendered at that size; at fit size the existing full bitmap is re-delivered.
            if (width != fitSize.x || height != fitSize.y) {
                containerSize.x = documentView2.getWidth();
                containerSize.y = documentView2.getHeight();
                if (partialImage == null) {
                    partialImage = new ImageView(context);
                    addView(partialImage);
                }
                loadPartialBitmap(width, height);
            } else {
                deliverBitmap(bitmap);
            }
        }
    }


    /**
     * cancel partial load
     */
    public void cancelPartialLoad() {
        if (partialTask != null) {
            partialTask.cancel(true);
            partialTask = null;
        }
        if (partialImage != null) {
            partialImage.setImageBitmap(null);
        }
        // Forgetting the last clip makes the next partial load render even when the clip is
        // unchanged.
        lastClipRect = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = fitSize.x;
        int height = fitSize.y;

        int measuredWidth = 0;
        int measuredHeight = 0;
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Only an UNSPECIFIED spec takes the fit size; AT_MOST and EXACTLY both take the size
        // offered by the parent.
        if (specModeWidth == MeasureSpec.UNSPECIFIED) {
            measuredWidth = width;
        } else {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeHeight == MeasureSpec.UNSPECIFIED) {
            measuredHeight = height;
        } else {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // While a page render is pending, only the spinner is placed, as a 120-pixel square
        // centred in the view; for a width of 1080 it spans 480 to 600.
        if (progressBar != null) {
            progressBar.layout((width - 120) / 2, (height - 120) / 2, (width + 120) / 2,
                               (height + 120) / 2);
        } else {
            if (pageImage != null) {
                pageImage.layout(0, 0, width, height);
            }
            if (partialImage != null || clipRect != null) {
                // A different size from the one at the last partial load makes the clip stale, so
                // the partial state is discarded; otherwise the overlay is laid out at the clip
                // again.
                if (layoutSize == null || layoutSize.x != width || layoutSize.y != height) {
                    layoutSize = null;
                    clipRect = null;
                    lastClipRect = null;
                    if (partialImage != null) {
                        partialImage.setImageBitmap(null);
                    }
                } else {
                    partialImage
                        .layout(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
                }
            }
        }
    }

    private void loadPageBitmap(final int width, final int height) {

        // Cancelling first means that only the newest request's onPostExecute swaps the bitmap.
        if (pageTask != null) {
            pageTask.cancel(true);
            pageTask = null;
        }
        pageTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
                showProgress();
            }

            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = pageProvider.renderPage(pageIndex, width, height);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                hideProgress();
                // The new bitmap is set before the old one is recycled, so pageImage never holds a
                // recycled bitmap.
                pageImage.setImageBitmap(bitmap);
                invalidate();
                recycleBitmap(PageView.this.bitmap);
                PageView.this.bitmap = bitmap;
                deliverBitmap(bitmap);
            }
        };
        pageTask.execute();
    }

    public boolean hasMoved() {
        return viewRect != null && (viewRect.left != getLeft() || viewRect.top != getTop()
            || viewRect.right != getRight() || viewRect.bottom != getBottom());
    }

    private void loadPartialBitmap(final int width, final int height) {
        viewRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        layoutSize = new Point(viewRect.width(), viewRect.height());
        // The clip is the container area intersected with the view's bounds, then shifted into
        // view coordinates. For example, a container of 1080×1920 and a view at (-200, 100, 1800,
        // 2800) give (0, 100, 1080, 1920), shifted to (200, 0, 1280, 1820).
        clipRect = new Rect(0, 0, containerSize.x, containerSize.y);
        if (clipRect.intersect(viewRect)) {
            clipRect.offset(-viewRect.left, -viewRect.top);
        } else {
            // A view entirely outside the container starts no render.
            return;
        }
        requestDrawingCache();
        if (partialTask != null) {
            partialTask.cancel(true);
            partialTask = null;
        }
        final Rect clip = new Rect(clipRect);
        // The clip values are captured now, because the fields may change before the background
        // task runs.
        final Rect lastClip = lastClipRect;
        partialTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                // Rendering is skipped when the clip equals the one already displayed, and the
                // result is then null.
                if (!clip.equals(lastClip) && pageProvider != null) {
                    bitmap = pageProvider.renderPage(pageIndex, width, height, clip);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A result is applied only if the clip has not changed since the task started, so
                // late renders for an old scroll position are dropped.
                if (bitmap != null && clipRect != null && clipRect.equals(clip)) {
                    lastClipRect = clip;
                    partialImage.setImageBitmap(bitmap);
                    partialImage.layout(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
                    cacheBitmapAsync(bitmap);
                }
            }
        };
        partialTask.execute();
    }

    private void cacheBitmapAsync(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    deliverBitmap(bitmap);
                }
            });
        }
    }

    private void requestDrawingCache() {
        // 仅在设备指标超过阈值时执行缓存任务
        if (!(2 < SystemInfoUtils.getCpuCoreCount()) && 1.5 >= SystemInfoUtils.getTotalMemoryGb()) {
            return;
        }
        if (null == readerView) {
            return;
        }
        cacheRequested = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cacheRequested) {
                        // Switching the cache off and on before reading discards the previous
                        // snapshot, so getDrawingCache builds a current one.
                        readerView.setDrawingCacheEnabled(false);
                        readerView.setDrawingCacheEnabled(true);
                        Bitmap readerBitmap = readerView.getDrawingCache();
                        cacheRequested = false;
                        if (readerBitmap != null && readerBitmap.isRecycled()) {
                            Log.w("PageView", "the bitmap has recycled");
                        } else {
                            deliverBitmap(readerBitmap);
                        }
                    }
                } catch (Exception e) {
                    Log.e("PageView", "get Bitmap error");
                }
            }
        });
    }

    private void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    private void showProgress() {
        if (progressBar == null) {
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            addView(progressBar);
            bringChildToFront(progressBar);
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }


    /**
     * Synchronized because it is called both from the UI thread and from the executor thread. A
     * bitmap is handed over only when the reader is showing this page index.
     */
    private synchronized void deliverBitmap(Bitmap bitmap) {
        if (readerView != null && readerView.getCurrentPage() == pageIndex) {
            readerView.setCacheBitmap(bitmap);
        }
    }
}
