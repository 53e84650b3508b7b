/*
 * Builds a full-width dialog anchored to the bottom, holding a four-column grid of share platforms
 * and a cancel button. The view and the dialog are created once in the constructor. Callers then
 * feed platform items through updatePlatforms, wire the item and close listeners, and call show.
 * Cancel does not dismiss the dialog by itself; the close listener decides what happens.
 */
package car.wuba.saas.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class ShareDialog {

    private Context context;
    private Dialog dialog;

    private View mRootView;
    private SharePlatformAdapter mAdapter;

    private OnCloseClickListener listener;

    public ShareDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * Order matters: createDialog sets mRootView as the window content, so the view must exist
     * first.
     */
    private void init() {
        mRootView = createView();
        dialog = createDialog();
    }

    private Dialog createDialog() {

        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = dialog.getWindow();
        window.setContentView(mRootView);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Routed through a protected hook so that a subclass can change size, gravity or
        // animation.
        attr = getLayoutParams(attr);
        window.setAttributes(attr);

        return dialog;
    }

    private View createView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.share_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contentLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new SharePlatformAdapter();
        recyclerView.setAdapter(mAdapter);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        // The listener is read at click time, so setOnCloseClickListener may be called after
        // construction.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    // Without a listener, cancel does nothing and the dialog stays open.
                    listener.onClose(dialog, v);
                }
            }
        });
        return view;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Mutates and returns the window's own attributes object; the caller writes it back with
     * setAttributes.
     */
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams attr) {
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        attr.windowAnimations = R.style.windowAnimation;
        return attr;
    }

    /**
     * The constructor sets mAdapter through createView, so it is present once construction
     * finishes.
     */
    public void setItemClickListener(SharePlatformAdapter.OnPlatformItemClickListener listener) {
        if (null != mAdapter) {
            mAdapter.setOnPlatformItemClickListener(listener);
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void updatePlatforms(List<ShareEntity.PlatformItem> items) {
        if (null != mAdapter) {
            mAdapter.update(items);
        }
    }

    public interface OnCloseClickListener {
        void onClose(Dialog dialog, View view);
    }

}
