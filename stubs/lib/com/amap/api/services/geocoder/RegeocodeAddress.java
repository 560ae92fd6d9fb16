// Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder): the address found for a
// point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The full address, as one line. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
