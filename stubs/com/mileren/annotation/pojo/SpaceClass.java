// Stand-in for the space API: marks a class whose objects are space entries.
package com.mileren.annotation.pojo;

public @interface SpaceClass {
}
