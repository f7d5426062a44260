/*
 * Holds one row's four text values, which the database adapter writes straight into the fields by
 * name, so renaming a field stops it being filled.
 */
package com.lorrevo.pastpapers.PaperYear;

// one row of a paper list, read from a database child
public class RecyclerData_two {
    private String name, story, image, other;

    // the database mapping needs a constructor without arguments
    public RecyclerData_two() {
    }

    public String getName() {
        return name;
    }

    public String getStory() {
        return story;
    }

    public String getImage() {
        return image;
    }

    public String getOther() {
        return other;
    }
}
