package com.zendatec.videoview;

public final class R {
}
