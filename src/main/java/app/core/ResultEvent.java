package app.core;

public interface ResultEvent {
}
