/*
 * Holds page metadata for a paged list: first and last flags, page number, size, element counts,
 * total pages and a Sort value.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class CustomerPeopleListObj implements Serializable{
    private boolean first;
    private boolean last;
    private Integer number;
    private Integer numberOfElements;
    private Integer size;
    private Sort sort;
    private Integer totalElements;
    private Integer totalPages;
}
