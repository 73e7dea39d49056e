package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (the SDK is not served here). With no
 * search service, a result has no address.
 */
public class ReverseGeoCodeResult {
    /**
     * Both stay null here, unlike the SDK.
     */
    private AddressComponent addressDetail;
    private String sematicDescription;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}
