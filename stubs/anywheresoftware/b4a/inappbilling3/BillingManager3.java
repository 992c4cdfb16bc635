// Stand-in for in-app billing: answers unpaid; only a test's call reports a purchase.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.collections.*;

import java.util.LinkedHashMap;

public class BillingManager3 {
	public static final LinkedHashMap<Object, Object> owned = new LinkedHashMap<>();
	BA ba;
	String event;

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul);
		ba.raiseEventFromUI(this, event + "_billingsupported", true, "");
	}
	public void GetOwnedProducts() {
		Map m = new Map();
		m.setObject(new LinkedHashMap<>(owned));
		ba.raiseEventFromUI(this, event + "_ownedproducts", true, m);
	}
	/**
	 * This stub never opens a purchase flow and always reports a failed purchase, unlike the
	 * billing library, which shows the store's payment screen.
	 */
	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
		BA.LogInfo("billing: " + productId + " " + productType + " unpaid");
		ba.raiseEventFromUI(this, event + "_purchasecompleted", false, null);
	}
	public void purchaseForTest(String productId) {
		ba.raiseEventFromUI(this, event + "_purchasecompleted", true, new Prchase(productId));
	}
	public static class Prchase {
		final String productId;

		public Prchase(String productId) {
			this.productId = productId;
		}
		public String getProductId() {
			return productId;
		}
		public int getPurchaseState() {
			return 0;
		}
	}
}
