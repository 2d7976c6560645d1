/*
 * Holds one package test's details, all as public String fields.
 */
package sylarix.master.json;

public class PackageDetail {
    public String testname, description, totalquestions, startdate, enddate, testtype;
}
