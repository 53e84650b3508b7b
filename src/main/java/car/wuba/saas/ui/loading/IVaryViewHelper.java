package car.wuba.saas.ui.loading;

import android.content.Context;
import android.view.View;

/**
 * Swaps a content view for another layout (loading, empty, error) and back.
 */
public interface IVaryViewHelper {

    Context getContext();

    View inflate(int layoutId);

    void restoreView();

    void showLayout(View view);
}
