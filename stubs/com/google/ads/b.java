// Stand-in for AdMob's ad listener, an ad service that can't be had here. b() is "no ad was received".
package com.google.ads;

public interface b {
    void a();

    void b();

    void c();

    void d();

    void e();
}
