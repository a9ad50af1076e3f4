// Stand-in for UMP's consent-information provider (the consent service is not served here): gives the one consent information.
package com.google.android.ump;

public final class ConsentInformationProvider {
    private final ConsentInformation information;

    ConsentInformationProvider(ConsentInformation information) {
        this.information = information;
    }

    public ConsentInformation get() {
        return information;
    }
}
