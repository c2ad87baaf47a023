/*
 * Checks the vehicle-report screen. It saves a user with account 1001 and answers FuelData with
 * ten one-car groups. It expects five cards, each pairing two rankings. Group g names car 车g with
 * oilmileage g + 0.5, so a card's values show which groups fed it.
 */
package com.valtevio.jobmanage.cartop;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Vehicle reports, 用车之最 (the dashboard's shortcut of that title starts CarTopActivity with a plain intent):
 * CarTopActivity pairs the ten FuelData rankings (fewest, most) into five cards.
 */
public class CarTopTest extends BackendTest {

    @Test
    public void rankingsAreShownAsCards() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        // FuelData reads user_account from this saved user, as the assertion after the screen
        // opens checks.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        StringBuilder groups = new StringBuilder("[");
        // Builds [[{车0, 0.5}], [{车1, 1.5}], … [{车9, 9.5}]], that is, ten lists of one entry each,
        // separated by commas.
        for (int g = 0; g < 10; g++) {
            groups.append(g == 0 ? "" : ",").append("[{\"vehiclecard\":\"车").append(g).append("\",\"oilmileage\":")
                    .append(g + 0.5).append("}]");
        }
        answer("/AndroidFaceController/FuelData", groups.append("]").toString());

        CarTopActivity screen = Robolectric.buildActivity(CarTopActivity.class).setup().get();
        assertEquals("1001", awaitRequest("/AndroidFaceController/FuelData").params.get("user_account"));
        RecyclerView cards = screen.findViewById(R.id.recycler);
        // Waits up to 100 rounds of 20 ms for the adapter to hold five cards.
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertShown(screen, "用车之最", "返回", "百公里油耗之最", "车0");
        // RecyclerView creates child views only when it is measured and laid out. The 4000 px
        // height leaves room for the first two cards to become children.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 4000);
        View fuel = cards.getChildAt(0);
        assertEquals("百公里油耗之最", ((TextView) fuel.findViewById(R.id.title)).getText().toString());
        // The first card pairs group 0 in car1 with group 1 in car4, and car1oi4 shows group 1's
        // value of 1.5.
        assertEquals("车0", ((TextView) fuel.findViewById(R.id.car1)).getText().toString());
        assertEquals("车1", ((TextView) fuel.findViewById(R.id.car4)).getText().toString());
        assertEquals("1.5", ((TextView) fuel.findViewById(R.id.car1oi4)).getText().toString());
        // the second card is the refuelling amount, from the third pair
        View amount = cards.getChildAt(1);
        assertEquals("加油量之最", ((TextView) amount.findViewById(R.id.title)).getText().toString());
        assertEquals("车4", ((TextView) amount.findViewById(R.id.car1)).getText().toString());
    }
}
