/*
 * Builds server endpoint URLs from a fixed protocol, port and application name, plus the server
 * address given at construction. Every getter appends its own path to the shared base. Changing
 * the public fields after construction therefore changes all later URLs.
 */
package com.norrolin.plantation.web.utils;

public class MEIUrlProvider {
	public String PROTOCOL = "http";
    public String APP_SERVER_PORT = "8080";
    public String APPLICATION_NAME = "supportwebapp";
    String serverIp;

    public MEIUrlProvider(String serverIp) {
        // Surrounding whitespace is trimmed from the address; a null address throws here.
        this.serverIp = serverIp.trim();
    }

    private String getUrlBase() {
        return PROTOCOL + "://" + serverIp + ":" + APP_SERVER_PORT + "/" + APPLICATION_NAME + "/";
    }

    public String getUrlUploadPlantationForm() {
        return getUrlBase() + "upload/form";

    }
    public String getUrlGetGrowerDetails(){

        // This path and the village path end in a slash, ready for a further path segment, unlike
        // the remarks path.
        return getUrlBase() +"upload/grower/imei/get/" ;

    }
    public String getUrlGetVillageDetails(){

        return getUrlBase() +"upload/village/imei/get/" ;

    }
    public String getUrlGetRemarks(){

            return getUrlBase() +"upload/remark/get" ;

        }
    public String getUrlListAllCaneTypes(){
        return getUrlBase() +"upload/list/canetypes" ;

    }
    public String getUrlListAllCaneVariety(){
        return getUrlBase() +"upoload/list/canevariety" ;

    }
    public String getUrlListAllIrrigations(){
        return getUrlBase() +"upolad/list/irrigations" ;

    }
    public String getUrlListAllPlantationTypes(){
        return getUrlBase() +"upload/list/plantationtypes" ;

    }
    public String getUrlFactoryInfo(){
        return getUrlBase() +"upload/get/factory/info" ;

    }
}
