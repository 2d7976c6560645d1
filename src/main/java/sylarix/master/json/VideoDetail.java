/*
 * One video's name, description, file location and download value as strings.
 */
package sylarix.master.json;

public class VideoDetail {
    public String name, description, filelocation, download;
}
