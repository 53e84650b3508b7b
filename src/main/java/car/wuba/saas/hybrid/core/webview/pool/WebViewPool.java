/*
 * A process-wide pool of CrazyWebView objects kept in two idle lists, one per mode, plus an inUse
 * list. The get methods take the first idle view of the mode, or build a new one through
 * WebViewFactory on the application context, and record it as in use. recycle resets a view and
 * detaches it from its parent. It then returns the view to its mode's idle list, or destroys it
 * once that list holds max_size entries. The get and recycle paths change the lists under one
 * static lock.
 */
package car.wuba.saas.hybrid.core.webview.pool;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import car.wuba.saas.hybrid.core.webview.CrazyWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:WebView池，维护两个集合，一个是高性能的WebView,一个是一般性能的WebView
 */
 public class WebViewPool {
    /**
     * Caps each idle list, not the views in use; a get still succeeds by creating a view when the
     * list is empty.
     */
    private  static final  int MAX_DEFUALT_SIZE=2;
    /**
     * A zero-length array used only as the monitor for the synchronized blocks. The private
     * constructor allows only the singleton instance.
     */
    private static  final byte[] LOCK=new byte[0];
    private int max_size=MAX_DEFUALT_SIZE;
    //可用的低性能webview
    private List<CrazyWebView> avaliable_general=new ArrayList<>();
    //可用的高性能webview
    private List<CrazyWebView> avaliable_high_powerful=new ArrayList<>();
    //使用中的
    public List<CrazyWebView> inUse=new ArrayList<>();
    /**
     * Incremented on each get and decremented on each accepted recycle.
     */
    private int currentSize=0;

    public static WebViewPool getInstance(){
        return SingleTon.INSTANCE;
    }

    /**
     * Only drops the references; views held in these lists are not destroyed by this call.
     */
    public void clear(){
        avaliable_general.clear();
        avaliable_high_powerful.clear();
        inUse.clear();
    }

    //取出一般性能webview
    public CrazyWebView getGeneralWebview(Context context){
        CrazyWebView mCrazyWebView=null;
        synchronized (LOCK){
          if (avaliable_general.size()>0){
              // Takes the oldest idle view at index 0, so idle views are reused in first-in,
              // first-out order.
              mCrazyWebView=avaliable_general.get(0);
              avaliable_general.remove(mCrazyWebView);
          }else{
              // Created with the application context rather than the caller's, so the view is not
              // tied to the activity that asked first and can outlive it in the pool.
              mCrazyWebView= WebViewFactory.create(WebViewFactory.Mode.General,context.getApplicationContext());
          }
          inUse.add(mCrazyWebView);
          currentSize++;
        }
        return mCrazyWebView;
    }
    //取出高性能的webview
    public CrazyWebView getPoweredWebview(Context context){
        CrazyWebView mCrazyWebView=null;
        synchronized (LOCK){
            if (avaliable_high_powerful.size()>0){
                mCrazyWebView=avaliable_high_powerful.get(0);
                avaliable_high_powerful.remove(mCrazyWebView);
            }else{
                mCrazyWebView= WebViewFactory.create(WebViewFactory.Mode.Powerful,context.getApplicationContext());
            }
            inUse.add(mCrazyWebView);
            currentSize++;
        }
        return mCrazyWebView;
    }
    /***
     * 初始化webview池
     * @param context
     * @param mode
     */
    public void initWebPool(Context context,WebViewFactory.Mode mode){
        // Builds with the context exactly as given, unlike the get methods, and adds the view to
        // its mode's idle list with no cap check, so N calls preload N views.
        final CrazyWebView mCrazyWebView=WebViewFactory.create(mode,context);
        if (WebViewFactory.Mode.Powerful.equals(mode)){
            avaliable_high_powerful.add(mCrazyWebView);
        }else{
            avaliable_general.add(mCrazyWebView);
        }

    }

    /***
     * 回收webview
     * @param mCrazyWebView
     */
    public void recycle(CrazyWebView mCrazyWebView){
        if (mCrazyWebView==null){
            return;
        }
        // Views not handed out by this pool, such as ones built directly through WebViewFactory,
        // are ignored. This also makes a second recycle of the same view a no-op.
        if (!inUse.contains(mCrazyWebView)){
            return;
        }
        WebView webView=mCrazyWebView.getRealWebView();
        // The blank page may not have committed when clearHistory runs, so the client installed
        // below clears history again once about:blank finishes loading.
        webView.loadUrl("about:blank");
        webView.clearHistory(); //清除访问历史路径
        ViewGroup viewGroup= (ViewGroup) webView.getParent();
        if (viewGroup!=null){
            viewGroup.removeView(webView);
        }
        webView.clearFormData();
        // Drops the previous page's chrome client so it gets no callbacks while the view sits
        // idle.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                if ("about:blank".equals(url)){
                    view.clearHistory(); //空白页加载完成后清除访问历史路径
                }
            }
        });
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Passing false clears the in-memory cache but keeps disk cache files.
            webView.clearCache(false);
        }
        webView.removeAllViews();
        synchronized (LOCK){
            inUse.remove(mCrazyWebView);
            if (WebViewFactory.Mode.General==mCrazyWebView.getMode()){
                // Example with max_size 2: a third General view recycled while two are already
                // idle is destroyed instead of kept.
                if (avaliable_general.size()<max_size){
                    avaliable_general.add(mCrazyWebView);

                }else{
                    webView.destroy();
                }
            }else{
                if (avaliable_high_powerful.size()<max_size){
                    avaliable_high_powerful.add(mCrazyWebView);
                }else{
                    webView.destroy();
                }
            }

            currentSize--;
        }
    }

    /***
     * 设置webview缓存池的容量
     * @param max_size
     */
    public WebViewPool setMaxSize(int max_size) {
        this.max_size = max_size;
        return  this;
    }

    /**
     * Holder idiom: the class loader creates INSTANCE once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class  SingleTon{
        private static final  WebViewPool INSTANCE=new WebViewPool();
    }

    private WebViewPool(){

    }
}
