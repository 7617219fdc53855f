package fensarix.dif;

/**
 * Source of the dosing record a dose check used; code is the number of the matching
 * FDBDosingSource.
 */
final class DRCDosingSource {

    private final String name;
    final int code;

    private DRCDosingSource(String name, FDBDosingSource source) {
        this.name = name;
        this.code = source.toInt();
    }

    public String toString() {
        return name;
    }

    static final DRCDosingSource DSFDBOnly = new DRCDosingSource("DSFDBOnly", FDBDosingSource.fdbDSFDBOnly);
    static final DRCDosingSource DSCustomOnly = new DRCDosingSource("DSCustomOnly", FDBDosingSource.fdbDSCustomOnly);
}
