/*
 * Shows a call's BFCP content stream in a fragment. When pictures are supplied for sending, it
 * renders the current page into a fixed-size frame and passes that frame's RGB bytes to Tupmedia.
 * A call id recorded by setCallId or handleBfcpComing makes onCreateView bind the BFCP video
 * source to CallVideoManager's shared BFCP surface and place that surface in bfcpLayout.
 * initDataSendView swaps in a new PageReader and ReaderView, and each onReaderStop stores the
 * reader's bitmap and pushes a new frame through sendPageBitmap and renderPageBitmap. getInstance
 * keeps two separate instances and picks one by SpeakerManager's speakerVideo flag.
 */
package com.huawei.weLink;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.VideoSource;

import com.huawei.cloudlink.R;
import com.huawei.cloudlink.common.picture.PictureReader;
import com.huawei.cloudlink.common.reader.ReaderAdapter;
import com.huawei.cloudlink.common.reader.ReaderListener;
import com.huawei.cloudlink.common.reader.ReaderView;
import com.huawei.cloudlink.common.reader.PageReader;
import com.huawei.cloudlink.commonmodule.image.BitmapUtil;
import com.huawei.ecs.mtk.log.LogUI;
import com.huawei.weLink.util.SpeakerManager;
import com.huawei.weLink.view.VariationView;

import java.util.List;

import mimenia.Tupmedia;

public class BfcpFragment extends BaseVideoFragment implements View.OnClickListener, ReaderListener {
    /**
     * Returned by getInstance while speakerVideo is false; confInstance serves the true case, so
     * the two never share callId, reader or views.
     */
    private static BfcpFragment instance;
    private FrameLayout bfcpLayout;
    /**
     * Last bitmap delivered by onReaderStop; renderPageBitmap draws from it and returns null while
     * it is null.
     */
    private Bitmap pageBitmap;
    private SurfaceView bfcpSurface;
    ReaderView readerView = null;

    PageReader readerDataSource = null;
    /**
     * Fixed size, width then height, of every frame sent to Tupmedia; each page is scaled to fit
     * inside it.
     */
    private int[] outputSize = { 1280, 720 };
    /**
     * Frame buffer in RGB_565, shared by all renders and returned to the caller; outputCanvas
     * draws into it.
     */
    private Bitmap outputBitmap = null;
    private Canvas outputCanvas = null;
    private Paint paint = null;

    /**
     * -1 means no call is set; clearCallId restores that value.
     */
    private int callId = -1;

    public boolean bfcpEnabled = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUI.i("enter onCreate ");
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUI.i(" bfcp enter createView callId: " + callId);
        View view = inflater.inflate(R.layout.bfcp_fragment_layout, container, false);
        bfcpLayout = (FrameLayout) view.findViewById(R.id.bfcp_background_view);
        bfcpLayout.setOnClickListener(this);
        setLayoutState(-1);
        // A call id set before the view existed is applied now that bfcpLayout is available.
        if(callId != -1){
            showBfcpView(callId);
        }
        // Only a VariationView layout takes this fragment as a listener, and onDestroy removes it
        // under the same check.
        if(bfcpLayout instanceof VariationView){
            ((VariationView) bfcpLayout).addListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        LogUI.i("enter onResume ");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUI.i("enter onPause ");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUI.i("enter onStop ");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUI.i("enter onDestroyView ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUI.i("enter onDestroy");
        super.onDestroy();
        if(bfcpLayout != null && bfcpLayout instanceof VariationView){
            ((VariationView) bfcpLayout).removeListener(this);
        }
    }

    private static BfcpFragment confInstance;
    /**
     * The instance depends on speakerVideo at the moment of the call, so a flag change between
     * calls yields a different fragment with its own callId and views.
     */
    public static BfcpFragment getInstance() {
        if(SpeakerManager.getInstance().speakerVideo)
        {
            if(confInstance == null)
            {
                confInstance = new BfcpFragment();
            }
            return confInstance;
        }
        else {
            if(instance == null)
            {
                instance = new BfcpFragment();
            }
            return instance;
        }

    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    @Override
    public void updateLayout(boolean delay) {
        super.updateLayout(delay);
    }

    public void clearCallId() {
        callId = -1;
    }

    public void removeSurfaceView(){
        LogUI.i("BFCPFragment removeSurfaceView");
        if(null != bfcpLayout){
            bfcpLayout.removeAllViews();
        }
    }

    public void addSurfaceView(){
        LogUI.i( " addSurfaceView");
        // While AppContext is locked, the BFCP surface is not added.
        if(AppContext.getInstance().isLocked()){
            LogUI.d("[BFCP] addSurfaceView isBfcpSending return");
            return;
        }
        if(null != bfcpLayout){
            // The surface is fetched on each call because CallVideoManager creates a new one after
            // clearCallVideo and initCallVideo; it is null while call video is cleared.
            bfcpSurface = CallVideoManager.getInstance().getBfcpSurface();
            addViewToContainer(bfcpSurface, bfcpLayout);
        }
    }

    /**
     * Only records the id; the BFCP view is shown the next time onCreateView runs.
     */
    public void handleBfcpComing(int callId) {
        LogUI.i(" handleBFCPComming debug info bfcp comming!!!"
                + " callID: " + callId);
        this.callId = callId;
    }

    private void showBfcpView(int callId) {
        LogUI.i(" showBfcpView callID: " + callId);
        this.callId = callId;
        int surfaceIndex = CallVideoManager.getInstance().getBfcpSurfaceIndex();

        // Binds this call's BFCP source to the BFCP renderer index before that surface is placed
        // in the layout.
        AppContext.getInstance().getServiceManager()
                .bindVideoSource(VideoSource.bfcp, surfaceIndex, 1, callId);

        bfcpSurface = CallVideoManager.getInstance().getBfcpSurface();
        // Clearing first keeps a single surface in bfcpLayout when this runs again.
        removeSurfaceView();
        addViewToContainer(bfcpSurface, bfcpLayout);
        if(null != getActivity()) {
            // In multi-stream mode, a page other than the large one frees the activity's large
            // video, while the large page takes the just-added BFCP surface back out of
            // bfcpLayout. Outside multi-stream mode, the large video is removed.
            if (((WeLinkActivity) getActivity()).isMultiStream()) {
                if (!((WeLinkActivity) getActivity()).isCurrentPageLarge())
                {
                    ((WeLinkActivity) getActivity()).removeLargeSurfaceView();
                    LogUI.i("  showBfcpView .remove LargeVideo local and remote SurfView" );
                }
                else{
                    removeSurfaceView();
                    LogUI.i(" showBfcpView  bfcpLayout.removeAllViews" );
                }
            }
            else{
                ((WeLinkActivity) getActivity()).removeLargeSurfaceView();
            }
        }
        else {
            LogUI.i("  getActivity is null" );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bfcp_background_view:
                LogUI.d("onclick bfcp_background_view");
                if(getActivity() != null)
                {
                    ((WeLinkActivity) getActivity()).showWebViewNotify();
                }
                break;

        }
    }

    public void hideSurfaceView()
    {
        if(bfcpSurface != null)
        {
            bfcpSurface.setVisibility(View.INVISIBLE);
        }
    }

    public void showSurfaceView()
    {
        if(bfcpSurface != null)
        {
            bfcpSurface.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change restarts the variation on bfcpLayout and refreshes the
        // reader; repeated callbacks with the same orientation do nothing here.
        if(lastOrientation != newConfig.orientation)
        {
            lastOrientation = newConfig.orientation;
            stopVariation(bfcpLayout);
            startVariation(bfcpLayout);
            if(readerView != null)
            {
                readerView.refresh();
            }
        }
    }


    @Override
    public ViewGroup getBaseViewLayout() {
        LogUI.i("getBaseViewLayout video fragment");
        return bfcpLayout;
    }

    @Override
    protected void onPrepare() {
        LogUI.i("[SvcConf_Key_Log]  coreLogInfo WLBFCPFragment startMultiStreamScanRequest");
        // Notifies the activity of a multi-stream page change with fixed arguments; nothing is
        // sent while the fragment is detached.
        if(null != getActivity())
        {
            ((WeLinkActivity)getActivity()).notifyMultiStreamPageChange(2, -1, -1, "", 0);
        }
    }

    public void initDataSendView(Object obj)
    {
        LogUI.d("[BFCP] initDataSendView obj" + obj);
        // The object must be a List that PictureReader accepts; a list with no pages leaves the
        // current reader, view and frame in place.
        PageReader readDataSource = new PictureReader((List)obj);
        if(readDataSource.getPageCount() > 0){
            if(readerDataSource != null){   // 上一个未停止，直接停止
                readerDataSource.release();
                readerDataSource = null;
            }
            readerDataSource = readDataSource;

            // The old view stops notifying this fragment before a new one is built around the new
            // pages.
            if(readerView != null)
            {
                readerView.removeReaderListener(this);
                readerView = null;
            }

            readerView = new ReaderView(WeLinkActivity.instance);
            readerView.addReaderListener(this);
            readerView.setAdapter(new ReaderAdapter(WeLinkActivity.instance, readerDataSource));
            readerView.setDisplayView(0);
            // Sends whatever pageBitmap the last onReaderStop left, so this first frame can come
            // from the previous reader, and nothing is sent while pageBitmap is null.
            sendPageBitmap();
            addViewToContainer(readerView, bfcpLayout);
        }
    }

    @Override
    public void onReaderStart() {

    }

    @Override
    public void onScroll(MotionEvent event, MotionEvent motionEvent, float distance) {
        super.onScroll(event, motionEvent, distance);
    }

    @Override
    public void onReaderStop(Bitmap bitmap) {
        LogUI.d("[BFCP] enter onReaderStop bitmap " + bitmap);
        // The stored bitmap is the source of every later frame until the next stop.
        pageBitmap = bitmap;
        sendPageBitmap();
    }

    private void sendPageBitmap() {
        // This is the shared outputBitmap, so its bytes are taken here before a later render
        // overwrites it.
        Bitmap outputBitmap = renderPageBitmap();

        if (outputBitmap != null) {
            // The dimensions always equal outputSize, since renderPageBitmap returns only
            // outputBitmap or null.
            int bitmapWidth = outputBitmap.getWidth();
            int bitmapHeight = outputBitmap.getHeight();


            byte[] arrayBuffer = BitmapUtil.toRgbBytes(outputBitmap);
            Tupmedia.getInstance().SetShowBitmap(arrayBuffer, bitmapWidth, bitmapHeight);
            LogUI.i("[BFCP] SetShowBitmap, dataLen:" + arrayBuffer.length + "("
                    + bitmapWidth + "*" + bitmapHeight + ")");
        }
    }

    private Bitmap renderPageBitmap() {
        LogUI.d("[BFCP] pageBitmap : " + pageBitmap);
        Bitmap resizeBitmap = null;
        if (pageBitmap != null) {
            int width = outputSize[0];
            int height = outputSize[1];

            // r is the fit-inside factor. Example: a 1000x1000 page gives r = min(1.28, 0.72) =
            // 0.72, so a 720x720 image is drawn at x = 280, y = 0; a 2000x500 page gives r = 0.64,
            // so a 1280x320 image is drawn at y = 200.
            float r = Math.min(Float.valueOf(width).floatValue() / pageBitmap.getWidth(),
                    Float.valueOf(height).floatValue() / pageBitmap.getHeight());
            // A recycled page bitmap yields null, so sendPageBitmap sends nothing.
            if (pageBitmap.isRecycled()) {
                LogUI.e("[BFCP] the pageBitmap is Recycled.");
                return resizeBitmap;
            }
            resizeBitmap = Bitmap.createScaledBitmap(pageBitmap,
                    toInt(pageBitmap.getWidth() * r), toInt(pageBitmap.getHeight() * r), true);

            // The buffer is created once and reused. A size mismatch with outputSize replaces it
            // and drops paint and canvas, so the next canvas draws into the new buffer.
            if (outputBitmap == null) {
                outputBitmap = Bitmap.createBitmap(outputSize[0], outputSize[1],
                        Bitmap.Config.RGB_565);
            } else if (width != outputBitmap.getWidth() || height != outputBitmap.getHeight()) {
                outputBitmap = null;
                outputBitmap = Bitmap.createBitmap(outputSize[0], outputSize[1],
                        Bitmap.Config.RGB_565);
                paint = null;
                outputCanvas = null;
            }

            if (paint == null) {
                paint = new Paint();
            }
            if (outputCanvas == null) {
                outputCanvas = new Canvas(outputBitmap);
            }
            // The black fill clears the previous frame and forms the margins around the centred
            // page.
            outputCanvas.drawColor(Color.BLACK);

            outputCanvas.drawBitmap(resizeBitmap,
                    (Integer.valueOf(width).floatValue() - resizeBitmap.getWidth()) / 2,
                    (Integer.valueOf(height).floatValue() - resizeBitmap.getHeight()) / 2, paint);
            // The caller receives the shared buffer, not the scaled copy.
            resizeBitmap = outputBitmap;
        }
        return resizeBitmap;
    }
    private int toInt(float x) {
        // Truncates toward zero, so a scaled size of 719.6 becomes 719 and the margin grows by
        // that fraction.
        return Float.valueOf(x).intValue();
    }

    @Override
    public boolean isFitScale() {
        // Fit scaling applies only while AppContext is not locked.
        return isBfcpIdle();
    }

    private boolean isBfcpIdle(){
        return !AppContext.getInstance().isLocked();
    }

    @Override
    public boolean isAtLeftEdge() {
        return false;
    }

    @Override
    public boolean isAtRightEdge() {
        return false;
    }
}
