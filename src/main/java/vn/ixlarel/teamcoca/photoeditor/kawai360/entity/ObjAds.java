package vn.ixlarel.teamcoca.photoeditor.kawai360.entity;

/**
 * One promo page: the image shown and the package whose store page a tap opens.
 */
public class ObjAds {
    private int idImageAppAds;
    private String packageApp;

    public int getIdImageAppAds() {
        return idImageAppAds;
    }

    public void setIdImageAppAds(int idImageAppAds) {
        this.idImageAppAds = idImageAppAds;
    }

    public String getPackageApp() {
        return packageApp;
    }

    public void setPackageApp(String packageApp) {
        this.packageApp = packageApp;
    }
}
