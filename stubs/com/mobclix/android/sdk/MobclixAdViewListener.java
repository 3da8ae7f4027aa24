// Stand-in for Mobclix's ad listener, an ad service that can't be had here. b() is "the ad failed".
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    void a();

    void b();

    boolean c();

    void d();

    void e();

    String f();

    String g();
}
