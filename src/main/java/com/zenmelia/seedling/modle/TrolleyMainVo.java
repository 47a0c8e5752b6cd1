/*
 * An empty serializable class that declares no fields or methods of its own.
 */
package com.zenmelia.seedling.modle;

import java.io.Serializable;

public class TrolleyMainVo implements Serializable {
}
