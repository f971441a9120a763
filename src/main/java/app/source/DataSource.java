package app.source;

import p3.i_2;

public interface DataSource<T> {
    i_2<T> load();
}
