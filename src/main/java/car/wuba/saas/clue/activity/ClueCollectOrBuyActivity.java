/*
 * Hosts one of three fragments, chosen by a string "type" extra. Each static go method starts the
 * activity with a different type value. onCreate sets the container layout and calls setContent,
 * which places the matching fragment in content_layout; an unknown or missing type leaves the
 * container empty. Results delivered to the activity are passed on to the hosted fragment.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.fragment.CarCollectXSTGFragment;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;

/**
 *车商购车获取更多线索
 *依赖：CSTCarCollectionCaiGouFragment  CarSellClueVipFragment  CarCollectXSTGFragment
 */
public class ClueCollectOrBuyActivity extends FragmentActivity {
    private static final String FRAGMENT_TYPE = "type";
    public static final String COLLECT_LIST = "collectList";
    public static final String BUY_LIST = "buyList";
    public static final String SPREAD_PAGE = "spread_page";

    private FragmentManager manager;

    private FragmentTransaction transaction;

    /**
     * Holds the fragment placed by setContent; it stays null when the type matches none of the
     * three constants.
     */
    private Fragment fragment=null;

    public static void goCollectList(Context context){
        Intent intent=new Intent(context,ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE,COLLECT_LIST);
        context.startActivity(intent);
    }

    public static void goBuyList(Context context){
        Intent intent=new Intent(context,ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE, BUY_LIST);
        context.startActivity(intent);
    }

    public static void goSpreadPage(Context context){
        Intent intent=new Intent(context,ClueCollectOrBuyActivity.class);
        intent.putExtra(FRAGMENT_TYPE,SPREAD_PAGE);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the hosted fragment also receives it.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_collect_buy_activity);
        setContent();
    }

    public void setContent(){
        manager=getSupportFragmentManager();
        transaction=manager.beginTransaction();
        // The constant is compared against the extra, so a missing extra (null) just matches
        // nothing instead of throwing.
        String type=getIntent().getStringExtra(FRAGMENT_TYPE);
        if (COLLECT_LIST.equals(type)) {
            fragment = new CSTCarCollectionCaiGouFragment();
        }
        else if (BUY_LIST.equals(type)) {
            fragment = new CarSellClueVipFragment();
        }
        else if (SPREAD_PAGE.equals(type)) {
            fragment = new CarCollectXSTGFragment();
        }
        if (fragment != null) {
            transaction.replace(R.id.content_layout, fragment);
            transaction.commit();
        }
    }
}
