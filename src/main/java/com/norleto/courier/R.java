package com.norleto.courier;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0e001c;
    }
    public static final class style {
        private style() {}
        public static int Theme_Entregador = 0x7f0f022c;
    }
}
