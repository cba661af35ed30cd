package com.bl.twd.network.bean;

import java.util.List;
import java.util.Objects;

/**
 * A creation tool with its form fields and examples. Equal by title and promptId, so favourites read back from JSON match.
 */
public class SortInfo {
    public String title;
    public String promptId;
    public List<CreaterInfo> creaters;
    public List<ExampleBean> example;

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof SortInfo && Objects.equals(title, ((SortInfo) o).title)
                && Objects.equals(promptId, ((SortInfo) o).promptId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, promptId);
    }
}
