package androidx.pri00vacysandbox.a00ds.adservices;

public final class R {
    private R() {
    }
}
