/*
 * Stand-in for FieldDefinition of the Traceback agent (com.dralatec.traceback): what a field lookup looks for.
 * A plain stand-in, not the agent: only the members the connectors call.
 */
package com.dralatec.traceback;

public final class FieldDefinition<T> {
    final Class<?> typeToFind;

    FieldDefinition(Class<?> typeToFind) {
        this.typeToFind = typeToFind;
    }

    public static final class Builder {
        private Class<?> typeToFind;

        public Builder setTypeToFind(Class<?> typeToFind) {
            this.typeToFind = typeToFind;
            return this;
        }

        public FieldDefinition build() {
            return new FieldDefinition(typeToFind);
        }
    }
}
