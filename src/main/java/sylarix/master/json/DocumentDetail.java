/*
 * One document's strings, read by JSONUtils.getDocumentDashboard per array entry.
 */
package sylarix.master.json;

public class DocumentDetail {
    public String name, description, filelocation, download;
}
