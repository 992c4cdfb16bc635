// Stand-in for the in-app billing library: billing is supported, nothing is owned and no payment goes through.
// Only a test's own call (purchaseForTest, owned) makes it report a purchase.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.collections.*;

import java.util.LinkedHashMap;

public class BillingManager3 {
	public static final LinkedHashMap<Object, Object> owned = new LinkedHashMap<Object, Object>();
	BA ba;
	String event;

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul);
		ba.raiseEventFromUI(this, event + "_billingsupported", true, "");
	}
	public void GetOwnedProducts() {
		Map m = new Map();
		m.setObject(new LinkedHashMap<Object, Object>(owned));
		ba.raiseEventFromUI(this, event + "_ownedproducts", true, m);
	}
	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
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
