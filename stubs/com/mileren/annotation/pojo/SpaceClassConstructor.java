// Stand-in for the space API: marks the constructor that creates an entry.
package com.mileren.annotation.pojo;

public @interface SpaceClassConstructor {
}
