package server;

/**
 * Project map handlers: projects and their files, teams, credit grades, logs, early intervention, staff positions.
 */
class ProjectMap {

    static void register(StandInServer server) {
    }
}
