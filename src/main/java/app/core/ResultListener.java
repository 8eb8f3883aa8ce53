package app.core;

public interface ResultListener {

    void onResult(ResultEvent resultEvent);
}
