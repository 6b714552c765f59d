/*
 * Plain holder for a search string and a result limit.
 */
package unnamed;

public class SearchQuery {

    private String query;
    private int maxResults;

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int max) {
        this.maxResults = max;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
