// Stand-in for the billing service; the real SDK is not part of this build. Nothing is ever paid:
// an order answers UNPAID unless a test has set the next answer with setNextBillingCode.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int UNPAID = 401;

	private static final Purchase INSTANCE = new Purchase();
	private static int nextBillingCode = UNPAID;
	private static int orders;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	/** For tests only: the code that the next order answers with; later orders are unpaid again. */
	public static synchronized void setNextBillingCode(int code) {
		nextBillingCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public String order(Context context, String payCode, OnPurchaseListener listener) {
		int code;
		String id;
		synchronized (Purchase.class) {
			code = nextBillingCode;
			nextBillingCode = UNPAID;
			id = "order-" + (++orders);
		}
		// As with the real service, the answer comes later, on the main thread.
		final int answer = code;
		new Handler(Looper.getMainLooper()).post(() -> listener.onBillingFinish(answer, new HashMap<String, String>()));
		return id;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "initialised";
		case 102:
		case 104:
			return "paid";
		case UNPAID:
			return "not paid: billing is not available in this build";
		default:
			return "billing code " + code;
		}
	}
}
