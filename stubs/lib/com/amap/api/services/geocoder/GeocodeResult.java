// Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder): the answer to an address →
// point search, which this stand-in never makes (the app only asks point → address).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
