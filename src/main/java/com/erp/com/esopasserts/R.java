package com.erp.com.esopasserts;

public final class R {
}
