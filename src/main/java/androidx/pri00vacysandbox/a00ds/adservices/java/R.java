package androidx.pri00vacysandbox.a00ds.adservices.java;

public final class R {
    private R() {
    }
}
