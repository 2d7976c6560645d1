/*
 * Holds one package's cost, dates and totals, all as strings.
 */
package sylarix.master.json;

public class Packages {
    public String name, packagecost, startdate, enddate, totalexamination, totalpractice, totalvideo, totaldocument, Description;
}
