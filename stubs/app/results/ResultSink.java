// Stand-in for a datatransport result callback (not served here).
package app.results;

public interface ResultSink {
    void onResult(ResultEvent resultEvent);
}
