package entity;

/**
 * One advert of the "mine" page: its id, name, image (a file name on the server), the link a tap
 * opens and the server the image is served from.
 */
public class AdverSpaceInfo {
    private String serverIp;
    private Long adverId;
    private String adverName;
    private String adverImage;
    private String adverLink;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /** The server the image is served from (the server address). */
    public String getServerUrl() {
        return getServerIp();
    }

    public Long getAdverId() {
        return adverId;
    }

    public void setAdverId(Long adverId) {
        this.adverId = adverId;
    }

    public String getAdverName() {
        return adverName;
    }

    public void setAdverName(String adverName) {
        this.adverName = adverName;
    }

    public String getAdverImage() {
        return adverImage;
    }

    public void setAdverImage(String adverImage) {
        this.adverImage = adverImage;
    }

    public String getImageName() {
        return getAdverImage();
    }

    public String getAdverLink() {
        return adverLink;
    }

    public void setAdverLink(String adverLink) {
        this.adverLink = adverLink;
    }

    @Override
    public String toString() {
        return "AdverSpaceInfo{id=" + adverId + ", name=" + adverName + ", image=" + adverImage + ", link=" + adverLink + "}";
    }
}
