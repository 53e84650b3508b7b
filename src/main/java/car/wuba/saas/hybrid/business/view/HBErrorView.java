/*
 * Supplies the hybrid error view as one centred TextView at 18sp with 30px side padding, filling
 * its FrameLayout parent. setErrorMessage shows only the message and ignores the error code.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import car.wuba.saas.hybrid.view.ErrorView;

public class HBErrorView implements ErrorView {
    private TextView errorText;


    public HBErrorView(Context mContext) {
        // createErrorView already assigns errorText, so this stores the same view again.
        errorText = (TextView) createErrorView(mContext);
    }

    private View createErrorView(Context ctx) {
        errorText = new TextView(ctx);
        errorText.setGravity(Gravity.CENTER);
        errorText.setPadding(30, 0, 30, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        errorText.setLayoutParams(lp);
        errorText.setTextSize(18);
        return errorText;
    }

    @Override
    public View getErrorView() {
        return errorText;
    }

    @Override
    public void setErrorMessage(int errorCode, String errorMessage) {
        errorText.setText(errorMessage);
    }
}
