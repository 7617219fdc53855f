package fensarix.dif;

/**
 * Kind of drug-disease screening that produced a result, which decides its message wording:
 * internal conditions, external conditions, or proxies (indications of other drugs).
 */
final class DDCMProcessingType {

    private final String name;

    private DDCMProcessingType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    static final DDCMProcessingType Internal = new DDCMProcessingType("Internal");
    static final DDCMProcessingType External = new DDCMProcessingType("External");
    static final DDCMProcessingType Proxies = new DDCMProcessingType("Proxies");
}
