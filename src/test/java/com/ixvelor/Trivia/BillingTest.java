/*
 * Drives MainActivity's billing calls against a store that never charges. Each test first builds
 * billing from a comma-separated SKU list, then checks what the store logged. Certified purchases
 * are held until OnCertifySuccess names their SKU, which consumes them.
 */
package com.ixvelor.Trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.billing.util.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private MainActivity activity;

	@Before
	public void createBilling() {
		activity = Game.launch().get();
		// Both SKUs must be known here: buying a known SKU logs a line, while an unknown SKU logs
		// nothing.
		activity.internalCreateBilling("coins_100, remove_ads");
		Game.idle();
	}

	@Test
	public void buyingReachesTheStoreWhichAnswersUnpaid() {
		activity.internalBilling("remove_ads");
		activity.internalBilling("unknown");
		Game.idle();

		assertTrue(Game.logs("DoodleStore").contains("remove_ads not purchased: no store here"));
		assertFalse(Game.logs("DoodleStore").toString().contains("unknown"));
	}

	@Test
	public void certifiedPurchasesWaitInTwentySlotsUntilConsumed() {
		activity.CertifyPurchase(new Purchase("coins_100"));
		// coins_100 plus 19 remove_ads fill all 20 slots, so late finds none and its success
		// consumes nothing; the second coins_100 success also consumes nothing, because its slot
		// is already empty.
		for (int i = 1; i < 20; ++i)
			activity.CertifyPurchase(new Purchase("remove_ads"));
		activity.CertifyPurchase(new Purchase("late"));

		activity.OnCertifySuccess("coins_100");
		activity.OnCertifySuccess("coins_100");
		activity.OnCertifySuccess("late");
		assertEquals("[consumed coins_100: consumed]", consumed().toString());

		// The freed slot takes the next purchase.
		activity.CertifyPurchase(new Purchase("late"));
		activity.OnCertifySuccess("late");
		assertEquals("[consumed coins_100: consumed, consumed late: consumed]", consumed().toString());
	}

	private static List<String> consumed() {
		List<String> consumed = Game.logs("DoodleStore");
		// Keeps only the lines the consume callback logs and drops the store's creation and
		// purchase lines.
		consumed.removeIf(line -> !line.startsWith("consumed"));
		return consumed;
	}
}
