// Stand-in for the datatransport result handed to a ResultSink (not served here); callers only pass it on.
package app.results;

public final class ResultEvent {
}
