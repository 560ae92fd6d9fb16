package com.mivotix.mengyangche.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivotix.mengyangche.TestSupport;
import com.mivotix.mengyangche.http.TokenManager;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home tests: a fresh server and signed-out user, the main looper, taps on views and rows. */
final class Rows {
    private Rows() {
    }

    /** The local server with its seed data reloaded, and no one signed in. */
    static void freshStart() throws Exception {
        com.mivotix.mengyangche.account.AccountTest.freshStatics();
        TestSupport.resetServer();
        TokenManager.getInstance().clearToken();
    }

    /** Like TestSupport.waitFor, for an answer that takes several requests (up to 50 s: a request that meets a dropped keep-alive connection is sent again only after the client's 30 s read timeout). */
    static void waitLong(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 4; i++) {
            try {
                TestSupport.waitFor(condition);
                return;
            } catch (AssertionError slow) {
                // keep waiting
            }
        }
        TestSupport.waitFor(condition);
    }

    /**
     * The local server's data, from the instance that serves the port (an earlier plain JUnit
     * test may have started it outside Robolectric's class loader).
     */
    static Object store() {
        for (ClassLoader loader : new ClassLoader[]{Rows.class.getClassLoader(), ClassLoader.getSystemClassLoader()}) {
            Class<?> server = org.robolectric.util.ReflectionHelpers.loadClass(loader, "localserver.LocalServer");
            if (org.robolectric.util.ReflectionHelpers.getStaticField(server, "server") != null) {
                return org.robolectric.util.ReflectionHelpers.callStaticMethod(org.robolectric.util.ReflectionHelpers.loadClass(loader, "localserver.Store"), "get");
            }
        }
        throw new AssertionError("local server not running");
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The RecyclerView inside an EasyRecyclerView. */
    static RecyclerView inner(View easyRecyclerView) {
        return org.robolectric.util.ReflectionHelpers.getField(easyRecyclerView, "mRecycler");
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h.itemView;
    }

    /**
     * Taps a view. ButterKnife's click listener ignores taps until a main-loop turn re-enables
     * it; that turn may have been left pending by an earlier test, so it is re-enabled first.
     */
    static void tap(View v) {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    static void click(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }
}
